/*
 * A marker annotation with no members; having no @Retention, it keeps the default class-file
 * retention.
 */
package com.quarerio.pos.di;

public @interface ActivityScope {
}
