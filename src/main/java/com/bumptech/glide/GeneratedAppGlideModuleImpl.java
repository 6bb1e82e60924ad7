package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galveno.portal_chat.appIcon.ApplicationIconModule;

import java.util.Collections;
import java.util.Set;

/**
 * The module class Glide looks up by name at start-up: it applies the app's
 * ApplicationIconModule, which teaches Glide to load AppIcon models.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final ApplicationIconModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new ApplicationIconModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
