package scratchdlg;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.robolectric.RuntimeEnvironment;
import jp.co.cyberagent.android.gpuimage.a_2;
import jp.co.cyberagent.android.gpuimage.filter.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ShadowSmokeTest {
    @Test
    public void renders() {
        a_2 g = new a_2(RuntimeEnvironment.getApplication());
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(100, 150, 200));
        Bitmap t = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        t.eraseColor(Color.rgb(128, 128, 128));
        g.setImage(b);
        GPUImageMultiplyBlendFilter m = new GPUImageMultiplyBlendFilter();
        m.setBitmap(t);
        g.setFilter(m);
        int c = g.getBitmapWithFilterApplied().getPixel(1, 1);
        System.out.println(Integer.toHexString(c));
        g.setFilter(new GPUImageColorInvertFilter());
        System.out.println(Integer.toHexString(g.getBitmapWithFilterApplied().getPixel(1, 1)));
        GPUImageFilterGroup grp = new GPUImageFilterGroup();
        grp.addFilter(new GPUImageHueFilter(90));
        grp.addFilter(new GPUImageBrightnessFilter(0.1f));
        g.setFilter(grp);
        System.out.println(Integer.toHexString(g.getBitmapWithFilterApplied().getPixel(1, 1)));
        grp.destroy();
        m.destroy();
    }
}
