package appbase

import com.facebook.react.ReactHost

// Implemented by the Application so activities and modules reach its single React host.
interface ReactAppHost {
  val reactHost: ReactHost
}
