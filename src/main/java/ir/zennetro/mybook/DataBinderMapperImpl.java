/*
 * Maps layout ids and root tags to binding classes for the data-binding library. fragment_account
 * is the only layout it knows, matched by the root tag "layout/fragment_account_0".
 */
package ir.zennetro.mybook;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ir.quadebex.android.R;
import unnamed.FragmentAccountBindingImpl;

/**
 * Version 10's data-binding mapper (generated style): the layouts inflated through DataBindingUtil
 * by id and their binding classes. Only a view whose root carries the layout's tag gets a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any other layout id returns null. For fragment_account, a missing root tag throws
        // RuntimeException and any other tag throws IllegalArgumentException.
        if (layoutId == R.layout.fragment_account) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_account_0".equals(tag)) {
                return new FragmentAccountBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several roots are not mapped, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout matches the tag.
        return "layout/fragment_account_0".equals(tag) ? R.layout.fragment_account : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // No dependent mappers are listed; each call returns a new empty list.
        return new ArrayList<>();
    }
}
