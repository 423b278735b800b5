// KTypeImpl is internal to kotlin-reflect
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.erasure

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * Throws when the type has no classifier; otherwise the erasure comes from the classifier.
 */
fun typeErasure(type: KType): KClass<*> =
    type.classifier?.let { classifierErasure(it) }
        ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")

/**
 * A class is its own erasure; any classifier other than a class or a type parameter throws.
 */
fun classifierErasure(classifier: KClassifier): KClass<*> = when (classifier) {
    is KClass<*> -> classifier
    is KTypeParameter -> {
        val bounds = classifier.upperBounds
        // Prefer the first bound that is a class, not an interface or annotation; else the first bound
        val representativeBound = bounds.firstOrNull {
            // Each bound is cast to the internal KType implementation to reach its descriptor; a
            // bound that is another type parameter has no class descriptor and is skipped here.
            val descriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
            descriptor != null && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
        } ?: bounds.firstOrNull()
        // Recurses through the chosen bound, so T : U erases to U's erasure; with no bounds at
        // all, the result is Any.
        representativeBound?.let { typeErasure(it) } ?: Any::class
    }
    else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
}
