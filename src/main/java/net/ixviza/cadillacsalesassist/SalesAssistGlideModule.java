/*
 * Registers the app's Glide module and turns off manifest scanning, so Glide uses only
 * annotation-declared modules.
 */
package net.ixviza.cadillacsalesassist;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块（注解处理器据此生成 GlideApp）
 */
@GlideModule
public final class SalesAssistGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
