/*
 * A plain View that shows the treble clef drawable as its background and asks for centered layout
 * params; both constructors run the same setup, so inflated and code-built clefs look the same.
 */
package cn.raldanix.p25_shichang.solfidola.SheetMusicView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.zhiyin.R;

public class ClefView extends View {

  public ClefView(Context context) {
    super(context);
    setupView();
  }

  public ClefView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView();
  }

  private void setupView() {
    setBackgroundResource(R.drawable.music_gclef);
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.gravity = Gravity.CENTER;
    setLayoutParams(layoutParams);
  }
}
