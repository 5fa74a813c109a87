package com.obravia.libappglobal.base.dialog;

import androidx.fragment.app.DialogFragment;

import stickers.StickerPanel;

/**
 * Offers to download a sticker pack; the editor hears a finished download or a refusal.
 */
public class Dalrezo_PhotoDialogDownload extends DialogFragment {

    public interface DownloadListener {
        /** The pack of the given token was downloaded for the page at position of that panel. */
        void applyOverlayItem(String downloadToken, int position, StickerPanel.StickerCallback type);

        void onDownloadRefused();
    }
}
