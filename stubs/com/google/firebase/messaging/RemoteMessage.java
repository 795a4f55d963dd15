package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging's message type, which the app only tests for; no Firebase
 * push reaches this build.
 */
public class RemoteMessage {
}
