package RaltaTor;

/** The execution model's page size: how many rows it takes from its data source at a time, or -1 for all. */
public class PageCache {

    public static final PageCache DEFAULT = new PageCache();

    private int pageSize = -1;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
