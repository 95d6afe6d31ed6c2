/*
 * A fixed-capacity circular queue backed by an array, with head as the oldest slot and realSize as
 * the element count. When the queue is full, enqueue silently drops the oldest element instead of
 * failing. dequeue throws NoSuchElementException when the queue is empty. peekTail reads the slot
 * most recently written.
 */
package com.quarerio.printer.sano.utils;

import java.io.Serializable;
import java.util.NoSuchElementException;

public class RoundQueue<T> implements Serializable {
	private static final long serialVersionUID = -873109114121357176L;
	private T[] queue;
	private int head = 0;
	private int tail = 0;
	private int realSize = 0;

	public RoundQueue(int MaxSize) {
		// A zero or negative capacity falls back to 500 slots.
		if (MaxSize <= 0) MaxSize = 500;
		queue = (T[]) new Object[MaxSize];
	}

	public void enqueue(T input) {
		// When full, the oldest element is dropped to make room
		if (isFull()) {
			dequeue();
		}
		// The next slot comes from head and the count. For example, with length 3, head 2 and size
		// 1, tail becomes (2+1)%3 = 0.
		tail = (head + realSize) % queue.length;
		queue[tail] = input;
		realSize++;
	}

	public void clear() {
		while (!isEmpty()) dequeue();
	}

	public T dequeue() {
		if (isEmpty()) {
			throw new NoSuchElementException();
		}
		T result = queue[head];
		// The slot is cleared so the queue no longer holds a reference to the removed element.
		queue[head] = null;
		head = (head + 1) % queue.length;
		realSize--;
		return result;
	}

	public T peekTail() {
		// Returns null on a new queue, and also after the tail element has been dequeued, because
		// dequeue clears that slot.
		return queue[tail];
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public boolean isFull() {
		return size() == queue.length;
	}

	public int size() {
		return realSize;
	}
}
