/*
 * Makes each request manager that Glide builds through its retriever a GlideRequestManager.
 */
package app.glide;

import android.content.Context;

import app.media.grid.GlideRequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Supplies the app's {@link GlideRequestManager} to Glide.
 */
public final class GlideRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(
      final Glide glide,
      final Lifecycle lifecycle,
      final RequestManagerTreeNode treeNode,
      final Context context) {
    // Glide's instance, lifecycle, tree node and context are passed on unchanged, so requests stay
    // bound to the lifecycle Glide picked for the caller.
    return new GlideRequestManager(glide, lifecycle, treeNode, context);
  }
}
