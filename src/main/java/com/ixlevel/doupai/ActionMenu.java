/*
 * Builds a menu off-screen, lets the Callback fill it, and shows only the item titles as a list in
 * an AlertDialog. A tap's list position is mapped back to the menu item at that same index. The
 * dialog and its titles are fixed when the constructor runs.
 */
package com.ixlevel.doupai;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * A menu shown as a list dialog: the callback fills the menu and gets the tapped item.
 */
public class ActionMenu {

    public interface Callback {
        void onCreateMenu(MenuInflater inflater, Menu menu);

        void onMenuItemSelected(MenuItem item);
    }

    public static class MenuDialog {
        private final AlertDialog dialog;

        public MenuDialog(Context context, final Callback callback) {
            final Menu menu = new MenuBuilder(context);
            callback.onCreateMenu(new MenuInflater(context), menu);
            // Titles are copied in menu order, so list position "which" equals the item index that
            // onClick reads back.
            CharSequence[] titles = new CharSequence[menu.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = menu.getItem(i).getTitle();
            }
            dialog = new AlertDialog.Builder(context)
                    .setItems(titles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // This looks up the same Menu instance filled above, so the caller
                            // gets the real MenuItem with its id and not just its title.
                            callback.onMenuItemSelected(menu.getItem(which));
                        }
                    })
                    .create();
        }

        public void show() {
            dialog.show();
        }
    }
}
