/*
 * Guards an ArrayDeque with one ReentrantLock and two conditions. put waits on notFull while the
 * deque is full, take waits on notEmpty while it is empty, and each signals the other side after
 * changing the deque. shutdown sets closed and wakes all waiters. After that, put throws whenever
 * closed, while take still hands out queued items and throws only once the deque is empty. remove,
 * clear and drainTo never wait and only wake producers.
 */
package app.util;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Fixed-capacity FIFO queue of the waiter socket writers that can be shut down: after shutdown()
 * put and take no longer wait but throw InterruptedException, until reopen().
 */
public class BoundedBlockingQueue<E> {

    /**
     * Holds at most capacity items and is read or changed only while lock is held.
     */
    private final ArrayDeque<E> items;
    private final int capacity;
    private final ReentrantLock lock;
    private final Condition notEmpty;
    private final Condition notFull;
    /**
     * Volatile so isClosed can read it without the lock; it is written only under the lock.
     */
    private volatile boolean closed = false;

    public BoundedBlockingQueue(int capacity, boolean fair) {
        // A capacity of zero would leave put waiting forever.
        if (capacity <= 0) {
            throw new IllegalArgumentException();
        }
        this.capacity = capacity;
        this.items = new ArrayDeque<>(capacity);
        // With fair set, the longest-waiting thread gets the lock next.
        this.lock = new ReentrantLock(fair);
        this.notEmpty = lock.newCondition();
        this.notFull = lock.newCondition();
    }

    public void put(E e) throws InterruptedException {
        if (e == null) {
            throw new NullPointerException();
        }
        // An interrupt while waiting for the lock ends the call with InterruptedException.
        lock.lockInterruptibly();
        try {
            // A loop, not an if, because await can wake spuriously or another producer can fill
            // the freed slot first.
            while (items.size() == capacity) {
                if (closed) {
                    throw new InterruptedException("Queue was already shut down");
                }
                notFull.await();
            }
            // Checked again when there was room, so a closed queue rejects a put even when it is
            // not full.
            if (closed) {
                throw new InterruptedException("Queue was already shut down");
            }
            items.addLast(e);
            // One item was added, so waking one taker is enough.
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    public E take() throws InterruptedException {
        lock.lockInterruptibly();
        try {
            while (items.isEmpty()) {
                if (closed) {
                    throw new InterruptedException("Queue was already shut down");
                }
                notEmpty.await();
            }
            E e = items.removeFirst();
            // One slot was freed, so one waiting producer is woken.
            notFull.signal();
            return e;
        } finally {
            lock.unlock();
        }
    }

    public E remove() {
        lock.lock();
        try {
            if (items.isEmpty()) {
                throw new NoSuchElementException();
            }
            E e = items.removeFirst();
            notFull.signal();
            return e;
        } finally {
            lock.unlock();
        }
    }

    public boolean isEmpty() {
        lock.lock();
        try {
            return items.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        lock.lock();
        try {
            return items.size();
        } finally {
            lock.unlock();
        }
    }

    public void clear() {
        lock.lock();
        try {
            items.clear();
            // Every slot is free now, so all waiting producers are woken.
            notFull.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public int drainTo(Collection<? super E> c) {
        lock.lock();
        try {
            // Counted before draining; with 3 queued items it returns 3 and leaves the deque
            // empty.
            int n = items.size();
            while (!items.isEmpty()) {
                c.add(items.removeFirst());
            }
            notFull.signalAll();
            return n;
        } finally {
            lock.unlock();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Wakes every thread waiting in put or take; they throw InterruptedException.
     */
    public void shutdown() {
        lock.lock();
        try {
            // The flag is set under the lock. A waiter that saw closed false still holds the lock
            // until await releases it, so it cannot miss this signal.
            closed = true;
            notEmpty.signalAll();
            notFull.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public void reopen() {
        lock.lock();
        try {
            // Queued items are kept; waiters woken by shutdown have already thrown.
            closed = false;
        } finally {
            lock.unlock();
        }
    }
}
