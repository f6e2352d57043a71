/*
 * Paging and UI switches for a PagedPresenter, created through Builder. Builder starts from the
 * same defaults as the fields and copies all six values into a new instance in build.
 */
package unnamed;

public class PageConfig {
    /**
     * First page number; PagedPresenter starts pageIndex here and resets it to this value on
     * refresh.
     */
    public int pageStart = 1;
    public int pageSize = 10;
    public boolean showLoading=false;
    public boolean cacheEnabled=false;
    public boolean refreshEnabled=true;
    public boolean loadMoreEnabled=true;

    private PageConfig() {
    }


    public static class Builder {
        int pageStart = 1;
        int pageSize = 10;
        boolean showLoading=false;
        boolean cacheEnabled=false;
        boolean refreshEnabled=true;
        boolean loadMoreEnabled=true;

        /**
         * pageSize is the only value with a setter, so the others keep their defaults; for
         * example, pageStart stays 1.
         */
        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /**
         * Package-private, so only code in this package can call it.
         */
        void applyTo(PageConfig config) {
            config.pageStart = this.pageStart;
            config.pageSize = this.pageSize;
            config.showLoading=this.showLoading;
            config.cacheEnabled=this.cacheEnabled;
            config.refreshEnabled=this.refreshEnabled;
            config.loadMoreEnabled=this.loadMoreEnabled;
            return;
        }

        public PageConfig build() {
            PageConfig config = new PageConfig();
            applyTo(config);
            return config;
        }
    }

}
