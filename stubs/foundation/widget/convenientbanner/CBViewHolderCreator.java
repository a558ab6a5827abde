// Stand-in for the foundation library's convenientbanner CBViewHolderCreator, written for this app: makes one Holder per page.
package foundation.widget.convenientbanner;

public interface CBViewHolderCreator<VH extends Holder<?>> {

    VH createHolder();
}
