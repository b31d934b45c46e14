/*
 * Turns a progress-reporting BodyWrapper into the request body to send.
 */
package upload

import http.Body
import http.BodyWrapper

interface BodyFactory {
  fun wrapRequest(body: BodyWrapper): Body
}
