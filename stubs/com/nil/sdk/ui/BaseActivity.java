// Stand-in for the app maker's SDK (not served by any registry): base activity of the template screens.
package com.nil.sdk.ui;

public class BaseActivity extends BaseAppCompatActivity {
}
