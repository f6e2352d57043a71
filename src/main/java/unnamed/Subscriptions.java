/*
 * Subscription helpers: one shared EmptySubscription that always reports itself unsubscribed and
 * ignores unsubscribe, and a factory that wraps an Action0 through RxJava's own
 * Subscriptions.create.
 */
package unnamed;

import rx.Subscription;
import rx.functions.Action0;

public final class Subscriptions {
    private static final EmptySubscription EMPTY = new EmptySubscription();

    public static Subscription getEmpty() {
        return EMPTY;
    }

    public static Subscription createSubscription(final Action0 unsubscribe) {
        return rx.subscriptions.Subscriptions.create(unsubscribe);
    }

    static final class EmptySubscription implements Subscription {

        @Override
        public void unsubscribe() {
        }

        @Override
        public boolean isUnsubscribed() {
            return true;
        }
    }

}
