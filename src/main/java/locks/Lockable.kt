package locks

/**
 * Something that can be locked and unlocked again (LockWrapper holds a Lock for it).
 */
interface Lockable {
    fun lock()

    fun unlock()
}
