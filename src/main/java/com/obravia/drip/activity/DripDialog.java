package com.obravia.drip.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.ImageToolDialog;

import ads.config.PrefsStore;
import ads.reward.RewardAdManager;
import app.drip.DripAdapter;
import app.drip.SimpleDripAdapter;
import app.util.DialogUtils;

/**
 * The drip tool: the person runs down in fading copies over the photo, or over a background
 * picked from the drip backgrounds; a longer drip style makes the drip run further. Backgrounds
 * and styles past position 9 are premium: an unpaid user keeps them only after a reward.
 */
public class DripDialog extends ImageToolDialog implements MakeDialogCheckRemoveAds.RemoveAdsChoiceListener {
    public Bitmap cutout;
    public DripListener listener;
    /** The picked background, or null for the photo itself. */
    public Bitmap background;
    /** The picked background's position; 0 is "none". */
    public int backgroundPosition;
    /** The picked drip style's position; 0 is "none". */
    public int dripStyle;

    public DripDialog() {
    }

    public static void show(AppCompatActivity activity, Bitmap cutout, Bitmap image, DripListener listener) {
        DripDialog dialog = new DripDialog();
        dialog.source = image;
        dialog.cutout = cutout;
        dialog.listener = listener;
        DialogUtils.showDialogSafely(activity.getSupportFragmentManager(), dialog, "DripDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        view.addView(pickerList(new DripAdapter(this, (icon, bitmap, position) -> {
            background = bitmap;
            backgroundPosition = position;
            refresh();
        }, requireActivity())));
        view.addView(pickerList(new SimpleDripAdapter((icon, name, position) -> {
            dripStyle = position;
            refresh();
        }, requireActivity())));
        return view;
    }

    @Override
    public void onSaveClicked() {
        if (!PrefsStore.isPremium() && (backgroundPosition > 9 || dripStyle > 9)) {
            MakeDialogCheckRemoveAds offer = new MakeDialogCheckRemoveAds(requireActivity());
            offer.setRemoveAdsChoiceListener(this);
            offer.show(getParentFragmentManager(), "MakeDialogCheckRemoveAds");
        } else {
            super.onSaveClicked();
        }
    }

    /** Either reward hands the result back once earned. */
    @Override
    public void onRemoveAdsChoice(boolean watchAdinsteadOfPro) {
        OnUserEarnedRewardListener reward = item -> super.onSaveClicked();
        if (watchAdinsteadOfPro) {
            RewardAdManager.getInstance().showRewardedInterstitial(getActivity(), reward);
        } else {
            RewardAdManager.getInstance().showVideoReward(getActivity(), reward);
        }
    }

    /** Dims the preview while a picked background loads. */
    public void showLoading(boolean show) {
        if (preview != null) {
            preview.setAlpha(show ? 0.5f : 1f);
        }
    }

    @Override
    public int getTitle() {
        return R.string.tool_drip;
    }

    @Override
    public Bitmap render() {
        Bitmap base = background == null ? source : Bitmap.createScaledBitmap(background, source.getWidth(), source.getHeight(), true);
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        if (cutout == null) {
            return out;
        }
        Bitmap person = Bitmap.createScaledBitmap(cutout, out.getWidth(), out.getHeight(), true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        int step = Math.max(2, out.getHeight() / 60);
        for (int i = 6 + 2 * dripStyle; i > 0; i--) {
            paint.setAlpha(200 / (i + 1));
            canvas.drawBitmap(person, 0, i * step, paint);
        }
        canvas.drawBitmap(person, 0, 0, null);
        return out;
    }

    @Override
    public void onSaveResult(Bitmap result) {
        listener.onDripSaved(result);
    }

    public interface DripListener {
        void onDripSaved(Bitmap bitmap);
    }
}
