package metadata

import meta.MetaAttribute

typealias ClassDescriptor = W7.ClassDescriptor
typealias PropertyInfo = W7.PropertyInfo
typealias ObjectDescriptor = W7.ObjectDescriptor
typealias ValueTypes = W7.ValueTypes

object DescriptorUtils {
  // Annotation entries shared by several filesystem descriptors; a ClassDescriptor only holds them.
  val annotations = Array(4) { MetaAttribute(4) }
}
