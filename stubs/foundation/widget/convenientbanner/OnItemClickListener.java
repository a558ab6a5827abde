// Stand-in for the foundation library's convenientbanner OnItemClickListener, written for this app.
package foundation.widget.convenientbanner;

public interface OnItemClickListener {

    void onItemClick(int position);
}
