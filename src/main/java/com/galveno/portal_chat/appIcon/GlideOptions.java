package com.galveno.portal_chat.appIcon;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that GlideRequests keeps; it adds nothing to RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}
