// Replacement of Realm for this project, written from the app's calls: the app's stored classes
// extend it; they are plain Java objects, stored as JSON.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
