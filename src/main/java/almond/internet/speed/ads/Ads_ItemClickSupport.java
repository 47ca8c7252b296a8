/*
 * Turns item taps on a RecyclerView into callbacks that carry the tapped item's adapter position.
 * The instance stores itself in the view's tag under item_click_support, which is how addTo finds
 * it again. A child-attach listener gives each item view, as it is attached, one shared click
 * listener that forwards to whichever OnItemClickListener was set last.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports taps on a RecyclerView's items with their adapter position. One instance is kept per
 * RecyclerView, so a second addTo returns it instead of adding another.
 */
public class Ads_ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, a tap does nothing, because the item view's own click listener
            // has already been replaced.
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Only views attached after the constructor runs get this listener, so addTo
                    // has to run before the list lays out its items.
                    view.setOnClickListener(mOnClickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private Ads_ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static Ads_ItemClickSupport addTo(RecyclerView view) {
        Ads_ItemClickSupport support = (Ads_ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new Ads_ItemClickSupport(view);
        }
        return support;
    }

    public Ads_ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}
