package appregistry

import com.google.firebase.FirebaseApp

// Firebase's app registry: the apps initialised in this process by name, changed only under lock.
object FirebaseRegistry {
  val lock = Any()
  val instances = HashMap<String, FirebaseApp>()
}
