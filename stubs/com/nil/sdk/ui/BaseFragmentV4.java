// Stand-in for the app maker's SDK (not served by any registry): base fragment of the app's tabs.
package com.nil.sdk.ui;

import android.support.v4.app.Fragment;

public class BaseFragmentV4 extends Fragment {
}
