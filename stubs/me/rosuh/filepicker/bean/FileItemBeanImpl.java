// Stand-in for the file-picker library me.rosuh.filepicker (not served by any registry): a file of
// the picker's file list.
package me.rosuh.filepicker.bean;

public class FileItemBeanImpl implements FileBean {
    private final String filePath;
    private final boolean isHide;

    public FileItemBeanImpl(String fileName, String filePath, boolean isHide) {
        this.filePath = filePath;
        this.isHide = isHide;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public boolean isHide() {
        return isHide;
    }
}
