// Stand-in for the file-picker library me.rosuh.filepicker (not served by any registry): a folder of
// the picker's navigation bar.
package me.rosuh.filepicker.bean;

public class FileNavBeanImpl implements FileBean {
    private final String dirName;
    private final String dirPath;

    public FileNavBeanImpl(String dirName, String dirPath) {
        this.dirName = dirName;
        this.dirPath = dirPath;
    }

    @Override
    public String getFilePath() {
        return dirPath;
    }

    public String getDirName() {
        return dirName;
    }
}
