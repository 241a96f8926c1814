package unnamed;

import android.content.Context;

/**
 * Static string resources
 */
public final class StringResourceFactory implements cxi {
  private final AppModule module;
  private final dhh<Context> context;

  public StringResourceFactory(AppModule module, dhh<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public final Object b() {
    // The string is looked up in the context's resources on every call, and the result must not be
    // null.
    return (String) cxm.a(context.b().getString(2131755092),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
