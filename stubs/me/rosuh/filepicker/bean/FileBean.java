// Stand-in for the file-picker library me.rosuh.filepicker (not served by any registry): an entry
// of the picker's lists.
package me.rosuh.filepicker.bean;

public interface FileBean {
    String getFilePath();
}
