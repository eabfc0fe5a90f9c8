// Stand-in for the support library's AppCompatActivity (obfuscated as android.support.v7.a.d),
// which no registry serves under this name: a plain Activity.
package android.support.v7.a;

import android.app.Activity;

public class d extends Activity {
}
