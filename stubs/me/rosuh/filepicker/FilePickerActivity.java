// Stand-in for the file-picker library me.rosuh.filepicker (not served by any registry): the
// picker screen, which the app's file adapters take for its layout inflater.
package me.rosuh.filepicker;

import android.support.v7.app.AppCompatActivity;

public class FilePickerActivity extends AppCompatActivity {
}
