/*
 * Small replacement of the unserved update library (ezy.boost.update): the published version's
 * description, under the name the app imports.
 */
package unnamed;

/**
 * Replacement of the update library's description of a published version (the library is not
 * served), as the app's parsers fill it from the version file.
 */
public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isSilent;
    public boolean isForce;
    public boolean isIgnorable;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public String url;
    public String md5;
    public long size;
}
