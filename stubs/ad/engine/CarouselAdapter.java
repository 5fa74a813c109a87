package ad.engine;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.my.target.AdViewFactory;
import com.my.target.BannerPresenter;
import com.my.target.BannerView;

import java.util.List;

/**
 * Stand-in for the ad SDK's carousel adapter: one factory-made BannerView per presenter, bound at
 * its position and detached when recycled.
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.Holder> {
    public final List<BannerPresenter> presenters;
    public final AdViewFactory factory;

    public CarouselAdapter(List<BannerPresenter> presenters, AdViewFactory factory) {
        this.presenters = presenters;
        this.factory = factory;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(factory.createEventProcessor());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.presenter = presenters.get(position);
        holder.presenter.bind(holder.bannerView, position);
    }

    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        if (holder.presenter != null) {
            holder.presenter.detach(holder.bannerView);
            holder.presenter = null;
        }
    }

    @Override
    public int getItemCount() {
        return presenters.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final BannerView bannerView;
        public BannerPresenter presenter;

        public Holder(BannerView bannerView) {
            super((View) bannerView);
            this.bannerView = bannerView;
        }
    }
}
