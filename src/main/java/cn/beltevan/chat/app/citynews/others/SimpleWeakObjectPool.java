/*
 * Keeps a fixed number of objects as a stack of weak references, so pooled objects can still be
 * garbage collected. put pushes to the top slot and get pops from it, both synchronized on the
 * pool, and clearPool empties every slot.
 */
package cn.beltevan.chat.app.citynews.others;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 * 手动实现的一个栈形对象池，利用弱引用，使池中的对象避免内存泄漏
 */
public final class SimpleWeakObjectPool<T> {

    /**
     * 弱引用的对象池，默认大小为5
     */
    private WeakReference<T>[] objsPool;
    /**
     * 指向当前项的指针
     */
    private int curPointer = -1;
    /**
     * 总长度
     */
    private int size;

    public SimpleWeakObjectPool(int size) {
        this.size = size;
        objsPool = (WeakReference<T>[])Array.newInstance(WeakReference.class, size);
    }

    public SimpleWeakObjectPool() {
        this(5);
    }

    /**
     * 获取池中的对象
     */
    public synchronized T get() {
        // Returns null when nothing is pooled. A popped slot can also yield null if its object was
        // collected, and that slot is still freed.
        if(curPointer==-1 || curPointer > objsPool.length) {
            return null;
        }
        T t = objsPool[curPointer].get();
        objsPool[curPointer] = null;
        curPointer--;
        return t;
    }

    /**
     * 塞入回收池中
     * 当达到池限制之后，就不回收
     */
    public synchronized boolean put(T t) {
        // With capacity 5, five puts move the pointer to 4, so a sixth put is refused and returns
        // false.
        if(curPointer!=-1 && curPointer >= objsPool.length-1) {
            return false;
        }
        curPointer++;
        objsPool[curPointer] = new WeakReference<>(t);
        return true;
    }

    /**
     * 不再需要使用，将池中的对象清除掉
     */
    public void clearPool() {
        for(int i=0; i<objsPool.length; i++) {
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    /**
     * Reports the capacity, not how many objects are pooled.
     */
    public int size() {
        return objsPool==null ? 0 : objsPool.length;
    }
}
