// Stand-in for the unserved Firestore SDK: an in-memory store filled from a JSON seed, with only the
// members the app calls. Seed: system property `firestore.seed` (a file path), else the class-path
// resource /seed.json; FirebaseFirestore.loadSeed(json) replaces the store (tests).
// Seed format: {"collection": {"docId": {field: value, ...}, ...}, ...}; a Timestamp is written
// {"_timestamp": "2026-03-02T12:00:00Z"} (ISO-8601 instant); JSON integers become Long.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.time.Instant
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONObject

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String) = CollectionReference(collectionPath)

    companion object {
        private val instance = FirebaseFirestore()
        // collection -> document id -> fields; TreeMap keeps Firestore's document-id order
        private var store: MutableMap<String, TreeMap<String, MutableMap<String, Any?>>>? = null

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        @Synchronized
        fun loadSeed(json: String) {
            val root = JSONObject(json)
            store = root.keys().asSequence().associateWithTo(mutableMapOf()) { name ->
                val docs = root.getJSONObject(name)
                docs.keys().asSequence().associateWithTo(TreeMap()) { id ->
                    @Suppress("UNCHECKED_CAST")
                    (fromJson(docs.getJSONObject(id)) as MutableMap<String, Any?>)
                }
            }
        }

        @Synchronized
        internal fun docs(collection: String): TreeMap<String, MutableMap<String, Any?>> {
            if (store == null) {
                loadSeed(System.getProperty("firestore.seed")?.let { File(it).readText() }
                    ?: FirebaseFirestore::class.java.getResourceAsStream("/seed.json")!!.bufferedReader().readText())
            }
            return store!!.getOrPut(collection) { TreeMap() }
        }

        private fun fromJson(v: Any?): Any? = when {
            v == null || v == JSONObject.NULL -> null
            v is JSONObject && v.has("_timestamp") -> Instant.parse(v.getString("_timestamp")).let { Timestamp(it.epochSecond, it.nano) }
            v is JSONObject -> v.keys().asSequence().associateWithTo(mutableMapOf<String, Any?>()) { fromJson(v.get(it)) }
            v is JSONArray -> (0 until v.length()).map { fromJson(v.get(it)) }
            v is Int -> v.toLong()
            else -> v
        }
    }
}

// Runs work on the main thread, as the SDK delivers its results, and completes the Task with it.
internal fun <T> taskOnMain(work: () -> T): Task<T> {
    val source = TaskCompletionSource<T>()
    Handler(Looper.getMainLooper()).post {
        try {
            source.setResult(work())
        } catch (e: Exception) {
            source.setException(e)
        }
    }
    return source.task
}

// Orders values of one type; values of different types never match a filter (as in Firestore).
internal fun compareFieldValues(a: Any?, b: Any?): Int? = when {
    a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
    a is Timestamp && b is Timestamp -> a.compareTo(b)
    a is String && b is String -> a.compareTo(b)
    a is Boolean && b is Boolean -> a.compareTo(b)
    else -> null
}

open class Query internal constructor(
    internal val collection: String,
    private val filters: List<(Map<String, Any?>) -> Boolean> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val max: Long = Long.MAX_VALUE
) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun where(test: (Map<String, Any?>) -> Boolean) = Query(collection, filters + test, orders, max)

    fun whereEqualTo(field: String, value: Any?) =
        where { d -> d.containsKey(field) && (d[field] == value || compareFieldValues(d[field], value) == 0) }

    fun whereGreaterThanOrEqualTo(field: String, value: Any) = where { d -> (compareFieldValues(d[field], value) ?: -1) >= 0 }

    fun whereLessThanOrEqualTo(field: String, value: Any) = where { d -> (compareFieldValues(d[field], value) ?: 1) <= 0 }

    fun orderBy(field: String, direction: Direction) = Query(collection, filters, orders + (field to direction), max)

    fun limit(limit: Long) = Query(collection, filters, orders, limit)

    fun get(): Task<QuerySnapshot> = taskOnMain {
        // Values of different types count as a tie (0) in this stub, so the next order decides,
        // whereas Firestore ranks them by its fixed order of value types.
        val order = Comparator<Map.Entry<String, Map<String, Any?>>> { x, y ->
            orders.map { (f, dir) -> (compareFieldValues(x.value[f], y.value[f]) ?: 0) * (if (dir == Direction.DESCENDING) -1 else 1) }
                .firstOrNull { it != 0 } ?: 0
        }
        // a document without an ordered field is left out, as Firestore does
        val found = FirebaseFirestore.docs(collection).entries
            .filter { e -> filters.all { it(e.value) } && orders.all { e.value.containsKey(it.first) } }
            .sortedWith(order)
            .take(minOf(max, Int.MAX_VALUE.toLong()).toInt())
        QuerySnapshot(found.map { DocumentSnapshot(DocumentReference(collection, it.key), HashMap(it.value)) })
    }
}

class CollectionReference internal constructor(collection: String) : Query(collection)

class QuerySnapshot internal constructor(private val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()

    override fun iterator() = documents.iterator()

    fun <T> toObjects(clazz: Class<T>): List<T> = documents.map { toObject(it.data, clazz) }
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, internal val data: Map<String, Any?>)

class DocumentReference internal constructor(private val collection: String, private val id: String) {
    fun update(field: String, value: Any): Task<Void?> = taskOnMain {
        // The Task fails with IllegalStateException in this stub, whereas Firestore fails it with
        // a FirebaseFirestoreException of code NOT_FOUND.
        val doc = FirebaseFirestore.docs(collection)[id] ?: throw IllegalStateException("No document to update: $collection/$id")
        // An increment always leaves a Long in this stub, even on a Double field, where Firestore
        // keeps a double; a missing or non-numeric field starts from 0, as in Firestore.
        doc[field] = if (value is FieldValue) ((doc[field] as? Number)?.toLong() ?: 0L) + value.incrementBy else value
        null
    }
}

class FieldValue private constructor(internal val incrementBy: Long) {
    companion object {
        @JvmStatic
        fun increment(l: Long) = FieldValue(l)
    }
}

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class PropertyName(val value: String)

// Fills a new instance (no-arg constructor) field by field; the key is the field's or its getter's
// @PropertyName, else the field name. Missing keys keep the class's defaults.
private fun <T> toObject(data: Map<*, *>, clazz: Class<T>): T {
    val obj = clazz.getDeclaredConstructor().newInstance()
    for (field in clazz.declaredFields) {
        if (Modifier.isStatic(field.modifiers)) continue
        val getter = if (field.name.startsWith("is")) field.name else "get" + field.name.replaceFirstChar { it.uppercase() }
        val key = field.getAnnotation(PropertyName::class.java)?.value
            ?: clazz.methods.firstOrNull { it.name == getter && it.parameterCount == 0 }?.getAnnotation(PropertyName::class.java)?.value
            ?: field.name
        if (!data.containsKey(key)) continue
        val value = convert(data[key], field.genericType)
        if (value == null && field.type.isPrimitive) continue
        field.isAccessible = true
        // The stub writes the field directly, even a private one, so setters never run, whereas
        // the SDK's mapper calls a setter where one exists.
        field.set(obj, value)
    }
    return obj
}

private fun convert(value: Any?, type: Type): Any? = when {
    value == null -> null
    type is ParameterizedType && value is List<*> -> value.map {
        val arg = type.actualTypeArguments[0]
        convert(it, if (arg is WildcardType) arg.upperBounds[0] else arg)
    }
    type !is Class<*> -> value
    value is Map<*, *> && type != Any::class.java && !Map::class.java.isAssignableFrom(type) -> toObject(value, type)
    value is Number && (type == Int::class.javaObjectType || type == Int::class.javaPrimitiveType) -> value.toInt()
    value is Number && (type == Long::class.javaObjectType || type == Long::class.javaPrimitiveType) -> value.toLong()
    value is Number && (type == Double::class.javaObjectType || type == Double::class.javaPrimitiveType) -> value.toDouble()
    else -> value
}
