/*
 * Connects this SDK to the jmessage message bus. The one shared instance gets an
 * EventSourceManager and an EventQueue named "mq" from that module, publishes string payloads to
 * the queue, and registers or removes listeners for a fixed set of PgsEventType names.
 * registerEvents and unregisterEvents cover the same eighteen event names, so calling them as a
 * pair leaves none of this class's registrations behind. Each event gets its own EventListener
 * instance. Both bus objects are created once, when the instance is first requested, and are
 * reused for every later call.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

import com.huawei.hmf.repository.ComponentRepository;
import com.huawei.hmf.services.Module;
import com.huawei.jmessage.api.EventQueue;
import com.huawei.jmessage.api.EventSourceManager;

public class EventBridge {
    /**
     * Registers and removes event sources by name; only registerEvents and unregisterEvents use
     * it.
     */
    private final EventSourceManager eventSourceManager;

    /**
     * Queue created under the name "mq". publish writes to it, and getEventQueue exposes it to
     * other code.
     */
    private final EventQueue eventQueue;

    private EventBridge() {
        // Looks up the module registered as "jmessage", and both fields come from this one module.
        // The result is used without a null check, so the module must be registered before the
        // first getInstance call.
        Module messageBusModule = ComponentRepository.getRepository().lookup("jmessage");
        eventSourceManager = messageBusModule.create(EventSourceManager.class);
        eventQueue = messageBusModule.create(EventQueue.class, "mq");
    }

    /**
     * The holder class is initialized on the first call, so the bus objects are created then. JVM
     * class initialization makes that happen once, even under concurrent calls.
     */
    public static EventBridge getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public EventQueue getEventQueue() {
        return eventQueue;
    }

    /**
     * Forwards the event type and string data unchanged to the "mq" queue.
     */
    public void publish(String eventType, String data) {
        eventQueue.publish(eventType, data);
    }

    /**
     * Registers one new EventListener per event name, eighteen in all. A name added here must also
     * be added to unregisterEvents, or its registration stays in place.
     */
    public void registerEvents() {
        eventSourceManager.register(PgsEventType.CUSTOM_CLICK_OPEN_TOPIC_ON_PLATE_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_CLICK_LIKE_TOPIC_ON_PLATE_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_BROADCAST.getEventName(), new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_DELETE_TOPIC.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_REFRESH_TAB_SHOW_PLATE_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_CLICK_OPEN_REPLY_ON_TOPIC_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_CLICK_LIKE_TOPIC_ON_TOPIC_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_CLICK_BOTTOM_COMMENT_BUTTON.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_DELETE_POST.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_REFRESH_TITLE_SHOW_TOPIC_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_REFRESH_TITLE_SHOW_ALL_TOPIC_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_INPUT_FOCUS_TOPIC_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_POST_REPLY_ON_TOPIC_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_CLICK_LIKE_TOPIC_ON_REPLY_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_POST_REPLY_ON_REPLY_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_DELETE_COMMENT_ON_REPLY_PAGE.getEventName(),
                new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_PLATE_IS_DATA_EMPTY.getEventName(), new EventListener());
        eventSourceManager.register(PgsEventType.CUSTOM_SEARCH_DATA_NO_MORE.getEventName(), new EventListener());
    }

    /**
     * Removes registrations by event name alone. The order differs from registerEvents, but the
     * set of names is the same.
     */
    public void unregisterEvents() {
        eventSourceManager.unregister(PgsEventType.CUSTOM_CLICK_OPEN_TOPIC_ON_PLATE_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_CLICK_LIKE_TOPIC_ON_PLATE_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_BROADCAST.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_DELETE_TOPIC.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_REFRESH_TAB_SHOW_PLATE_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_CLICK_OPEN_REPLY_ON_TOPIC_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_CLICK_LIKE_TOPIC_ON_TOPIC_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_CLICK_BOTTOM_COMMENT_BUTTON.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_DELETE_POST.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_REFRESH_TITLE_SHOW_TOPIC_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_REFRESH_TITLE_SHOW_ALL_TOPIC_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_INPUT_FOCUS_TOPIC_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_CLICK_LIKE_TOPIC_ON_REPLY_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_POST_REPLY_ON_REPLY_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_DELETE_COMMENT_ON_REPLY_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_PLATE_IS_DATA_EMPTY.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_POST_REPLY_ON_TOPIC_PAGE.getEventName());
        eventSourceManager.unregister(PgsEventType.CUSTOM_SEARCH_DATA_NO_MORE.getEventName());
    }

    private static final class InstanceHolder {
        private static final EventBridge INSTANCE = new EventBridge();
    }
}
