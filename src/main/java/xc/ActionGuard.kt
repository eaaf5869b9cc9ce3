package xc

/** Holds the source of a guarded action: the work run when the action executes. */
class ActionGuard {
    /** Runs the action's work and hands back its result. */
    interface ActionSource {
        fun execute(): Any?
    }
}
