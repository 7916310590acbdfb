/* Stand-in for androidx.databinding:databinding-runtime (not served on Maven Central): wraps a ViewStub and binds the layout it inflates. */
package androidx.databinding;

import android.view.ViewStub;

import androidx.annotation.Nullable;

public class ViewStubProxy {
    private ViewDataBinding mViewDataBinding;
    private ViewDataBinding mContainingBinding;

    private ViewStub mViewStub;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        viewStub.setOnInflateListener((stub, inflated) -> {
            mViewStub = null;
            DataBindingComponent component = mContainingBinding == null ? null : mContainingBinding.mBindingComponent;
            mViewDataBinding = DataBindingUtil.bind(component, inflated, stub.getLayoutResource());
            if (mContainingBinding != null) {
                mContainingBinding.invalidateAll();
                mContainingBinding.forceExecuteBindings();
            }
        });
    }

    /** The stub while it is not inflated; null once it has been inflated. */
    @Nullable
    public ViewStub getViewStub() {
        return mViewStub;
    }

    public void setContainingBinding(ViewDataBinding containingBinding) {
        mContainingBinding = containingBinding;
    }

    /** The binding of the inflated layout; null until the stub is inflated or when it is no binding layout. */
    @Nullable
    public ViewDataBinding getBinding() {
        return mViewDataBinding;
    }
}
