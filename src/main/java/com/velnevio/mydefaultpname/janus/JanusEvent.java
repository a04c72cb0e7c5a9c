package com.velnevio.mydefaultpname.janus;

/**
 * Posted on the event bus for the event-choice screens (the container's event list); the
 * settings screen consumes it first, then the load screen.
 */
public class JanusEvent {
}
