package folders;

import android.content.res.AssetManager;

import com.obravia.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import gallery.ImageFolder;
import stickers.StickerKinds;

/**
 * The sticker packs that ship with the app: assets/stickers/<kind>/<pack>/<image>.
 */
public class FolderManager {
    public static final String ASSET_ROOT = "stickers";

    /** The packs of the sticker panel. */
    public static Collection<ImageFolder> getAll() {
        return getAll(StickerKinds.STICKER_KEY);
    }

    /** The packs of one kind (a StickerKinds key), each with its images as asset URLs. */
    public static List<ImageFolder> getAll(String kind) {
        List<ImageFolder> packs = new ArrayList<>();
        AssetManager assets = App.context.getAssets();
        String root = ASSET_ROOT + kind.substring(0, kind.length() - 1);
        try {
            String[] names = assets.list(root);
            if (names == null) {
                return packs;
            }
            // Robolectric lists a folder's whole sub-paths ("pack/image.png"): a pack is the first part.
            TreeSet<String> packNames = new TreeSet<>();
            for (String name : names) {
                packNames.add(name.split("/")[0]);
            }
            for (String name : packNames) {
                String[] files = assets.list(root + "/" + name);
                ArrayList<String> paths = new ArrayList<>();
                if (files != null) {
                    Arrays.sort(files);
                    for (String file : files) {
                        paths.add("file:///android_asset/" + root + "/" + name + "/" + file);
                    }
                }
                packs.add(new ImageFolder(name, paths, true, false));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return packs;
    }
}
