/*
 * Carries update information. It holds a minimum app version as a string and a minimum version
 * code as an integer, a children's genre identifier, a download location and a text to show. The
 * type holds values only and performs no version comparison.
 */
package ir.quadebex.android.objects;

public class UpdateStatusRequest {
        /**
         * Kept as text, separate from the numeric minVersionCode below.
         */
        public String minAppVersion;
        /**
         * Boxed Integer, so it is null when absent; callers comparing it against an int must
         * handle null.
         */
        public Integer minVersionCode;
        /**
         * Boxed Integer, null when absent.
         */
        public Integer childrenGenreIdentifier;
        public String downloadUrl;
        public String updateText;

        public String getMinAppVersion() {
            return minAppVersion;
        }

        public void setMinAppVersion(String minAppVersion) {
            this.minAppVersion = minAppVersion;
        }

        public Integer getMinVersionCode() {
            return minVersionCode;
        }

        public void setMinVersionCode(Integer minVersionCode) {
            this.minVersionCode = minVersionCode;
        }

        public Integer getChildrenGenreIdentifier() {
            return childrenGenreIdentifier;
        }

        public void setChildrenGenreIdentifier(Integer childrenGenreIdentifier) {
            this.childrenGenreIdentifier = childrenGenreIdentifier;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getUpdateText() {
            return updateText;
        }

        public void setUpdateText(String updateText) {
            this.updateText = updateText;
        }
}
