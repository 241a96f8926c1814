/*
 * Declares a component with one injection method for AbstractPlayer and a nested builder. Each of
 * the builder's seven setters returns the builder, so inputs chain before build() produces the
 * component.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public interface PlayerComponent {
    void inject(AbstractPlayer player);

    interface ComponentBuilder {

        ComponentBuilder application(Application application);

        ComponentBuilder context(Context context);

        ComponentBuilder session(AccountStore session);

        ComponentBuilder deviceFactory(ChannelPlayerChoiceFactory deviceFactory);

        ComponentBuilder entityStore(EntityStore entityStore);

        ComponentBuilder webViewManager(WebViewManager webViewManager);

        ComponentBuilder name(String name);

        PlayerComponent build();
    }
}
