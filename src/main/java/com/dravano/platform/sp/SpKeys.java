/*
 * Describes each preference as a Key holding its name, a default and a value to store. The
 * default's type decides how SpUtils.get reads the entry, and the value set on the key decides how
 * SpUtils.put writes it.
 */
package com.dravano.platform.sp;

/**
 * The typed keys of the app's preferences. key.set(value) gives the entry that SpUtils.put stores.
 */
public class SpKeys {

    public static class Key<T> {
        final String name;
        final T defaultValue;
        /**
         * Null until set; SpUtils.put removes the entry while it is still null.
         */
        T value;

        Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public Key<T> set(T value) {
            this.value = value;
            return this;
        }
    }

    /**
     * Each factory call returns a new Key, so a value set on one key object does not carry over to
     * another call. For example, SpKeys.token().set("abc") changes only the key that call
     * returned.
     */
    public static Key<String> jumpLink() {
        return new Key<>("jumpLink", "");
    }

    public static Key<String> initInfo() {
        return new Key<>("initInfo", "");
    }

    public static Key<String> appId() {
        return new Key<>("appId", "");
    }

    public static Key<String> token() {
        return new Key<>("token", "");
    }

    public static Key<String> registrationId() {
        return new Key<>("registrationId", "");
    }

    public static Key<Integer> isLoadAds() {
        return new Key<>("isLoadAds", 0);
    }

    public static Key<Integer> pushCode() {
        return new Key<>("pushCode", 0);
    }

    public static Key<Boolean> notificationPromptShown() {
        return new Key<>("notificationPromptShown", false);
    }
}
