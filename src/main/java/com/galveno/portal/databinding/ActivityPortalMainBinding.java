/*
 * Typed binding for the activity_portal_main layout. It exposes the bottom navigation, content
 * frame, navigation view, drawer layout and toolbar as final fields. The inflate overloads inflate
 * that layout through DataBindingUtil, and bind wraps a view that is already inflated. Both paths
 * go through the data binder mapper, which checks the root view's tag before it builds the
 * concrete ActivityPortalMainBindingImpl. Overloads without a DataBindingComponent use
 * DataBindingUtil's default component.
 */
package com.galveno.portal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galveno.portal.R;

public abstract class ActivityPortalMainBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.support.design.widget.BottomNavigationView bottomNavigation;
  @NonNull
  public final FrameLayout contentFragment;
  @NonNull
  public final NavigationView nvMainNavigationRoot;
  @NonNull
  public final android.support.v4.widget.DrawerLayout portalDrawer;
  @NonNull
  public final Toolbar toolbar;

  /**
   * localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already found, in the order the subclass pulled them from its bindings array.
   */
  protected ActivityPortalMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , BottomNavigationView bottomNavigation, FrameLayout contentFragment, NavigationView nvMainNavigationRoot
      , DrawerLayout portalDrawer, Toolbar toolbar
      ) {
    super(bindingComponent, root, localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.contentFragment = contentFragment;
    this.nvMainNavigationRoot = nvMainNavigationRoot;
    this.portalDrawer = portalDrawer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPortalMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityPortalMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // The layout is inflated with no parent and attachToRoot false, so the returned root is
    // detached and the caller must add it to a hierarchy or set it as content.
    return (ActivityPortalMainBinding)DataBindingUtil.<ActivityPortalMainBinding>inflate(inflater, R.layout.activity_portal_main, null, false, bindingComponent);
  }
  @NonNull
  public static ActivityPortalMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityPortalMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityPortalMainBinding)DataBindingUtil.<ActivityPortalMainBinding>inflate(inflater, com.galveno.portal.R.layout.activity_portal_main, root, attachToRoot, bindingComponent);
  }
  public static ActivityPortalMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityPortalMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // This goes through ViewDataBinding.bind with this layout id, so the view must carry the
    // layout's tag; a missing or different tag makes the mapper throw.
    return (ActivityPortalMainBinding)bind(bindingComponent, view, com.galveno.portal.R.layout.activity_portal_main);
  }
}
