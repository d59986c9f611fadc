/*
 * Empty common supertype that the event classes in EventFactory extend.
 */
package com.ky.express.event;

public class BaseEvent {

}
