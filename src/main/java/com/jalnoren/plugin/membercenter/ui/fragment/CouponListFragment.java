/*
 * Shows the coupons of one type from the CouponManager singleton, swapping between the list and an
 * empty placeholder. onViewCreated reads the type argument, builds the list with its adapter,
 * registers a change listener, then fills the list once; each change notice fills it again. The
 * listener is removed in onDestroyView so the manager stops refreshing views that are gone.
 * Tapping a usable coupon's button finishes the host activity.
 */
package com.jalnoren.plugin.membercenter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.membercenter.R;
import com.jalnoren.plugin.membercenter.manager.CouponManager;
import com.jalnoren.plugin.membercenter.ui.adapter.MyCouponListAdapter;
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.jalnoren.baseservice.template.BaseFragment;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.List;

public class CouponListFragment extends BaseFragment {
    /**
     * Stays 0 when there are no arguments or the key is absent, and is passed to getCouponsByType
     * unchanged.
     */
    private int type;
    private RecyclerView recyclerView;
    private MyCouponListAdapter adapter;
    private CouponManager.CouponListener listener;
    private LinearLayout emptyView;

    public static final String KEY_TYPE = "KEY_TYPE";

    /**
     * Needs getView() to be non-null, which is why it runs from onViewCreated.
     */
    private void initViews() {
        recyclerView = getView().findViewById(R.id.rv);
        emptyView = getView().findViewById(R.id.llEmpty);
        // Bottom padding of 20 AutoLayout units, so the last card is not flush with the bottom
        // edge.
        recyclerView.setPadding(0, 0, 0, (int) (AutoLayout.getUnitSize() * 20F));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyCouponListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_fragment_coupon_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before registering; clearing the field stops a
        // second removal.
        if (listener != null) {
            CouponManager.INSTANCE.removeUpdateListener(listener);
            listener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: type must be read before the first query, and the views must exist before
        // refreshCoupons touches them.
        readArguments();
        initViews();
        observeCoupons();
        refreshCoupons();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(KEY_TYPE, 0);
        }
    }

    private void observeCoupons() {
        listener = new CouponManager.CouponListener() {
            @Override
            public void onCouponsChanged(List<DiscountCouponResultBean> coupons) {
                // The list passed in is ignored; the manager is queried again for this fragment's
                // type.
                refreshCoupons();
            }
        };
        CouponManager.INSTANCE.addUpdateListener(listener);
    }

    private void refreshCoupons() {
        List<DiscountCouponResultBean> coupons = CouponManager.INSTANCE.getCouponsByType(type);
        // When the list becomes empty, the adapter keeps its old data and is only hidden; setData
        // replaces it on the next non-empty refresh.
        if (coupons.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(coupons);
        }
    }

}
