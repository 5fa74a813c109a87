package clothes;

import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

/**
 * The clothes tool finished with this picture.
 */
public interface ChangeClothesListener extends ImageToolDialog.SavedCallback {
}
