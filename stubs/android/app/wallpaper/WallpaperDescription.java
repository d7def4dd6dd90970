// Stand-in for a host class: Robolectric 4.18.1's wallpaper shadow at SDK 35 needs
// android.app.wallpaper.WallpaperDescription, which SDK 35 lacks. It describes no crop hints.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
