/*
 * Resolves image load requests through three tiers. It checks resources currently in use, which
 * are held in the active map by reference objects that can be cleared, then the in-memory cache,
 * then a new or already running load job. A cache hit moves the resource out of the cache and into
 * the active map with a reference acquired. A released cacheable resource moves back into the
 * cache, so a key normally sits in only one tier at a time. Job lookup, creation and removal all
 * run under the engine's monitor, and requests for the same key share one LoadJob by adding
 * callbacks to it.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.load.engine.DecodeJob;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class Engine {
    /**
     * True when Android logging for the "Engine" tag is enabled at level 2 (VERBOSE). It is read
     * once at class load, so later changes to the log level do not affect it.
     */
    public static final boolean loggable = Log.isLoggable("Engine", 2);
    /**
     * Map of keys to in-use resources; the constructor registers the engine as its listener.
     */
    public final DefaultEmptyView activeResources;
    public final LoadJobFactory engineJobFactory;
    public final DecodeJobProvider decodeJobFactory;
    public final CacheKeyFactory keyFactory;
    /**
     * In-flight load jobs by key; a second request for a key joins the job found here instead of
     * starting another.
     */
    public final JobRegistry jobs;
    public final MemoryResourceCache cache;
    public final ResourceReleaser resourceReleaser;

    public Engine(MemoryResourceCache memoryCache, DiskCacheFactory factory, TaskExecutor diskCacheExecutor, TaskExecutor sourceExecutor, TaskExecutor sourceUnlimitedExecutor, TaskExecutor animationExecutor) {
        this.cache = memoryCache;
        LazyDiskCacheProvider diskCacheProvider = new LazyDiskCacheProvider(factory);
        DefaultEmptyView newActiveResources = new DefaultEmptyView(2);
        this.activeResources = newActiveResources;
        // Takes the engine lock and then the active-resources lock, the same order used when load
        // reaches the active map from inside the engine lock.
        synchronized (this) {
            synchronized (newActiveResources) {
                newActiveResources.listener = this;
            }
        }
        this.keyFactory = new CacheKeyFactory();
        this.jobs = new JobRegistry(3);
        this.engineJobFactory = new LoadJobFactory(diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor, this, this);
        this.decodeJobFactory = new DecodeJobProvider(diskCacheProvider);
        this.resourceReleaser = new ResourceReleaser();
        // Registers the engine to receive removal notices from the memory cache.
        memoryCache.removalListener = this;
    }

    /**
     * Only a CountedResource can be released, by delegating to its own release(); any other
     * resource is rejected with IllegalArgumentException.
     */
    public static void release(RecyclableMessage resource) {
        if (resource instanceof CountedResource) {
            ((CountedResource) resource).release();
            return;
        }
        throw new IllegalArgumentException("Cannot release anything but an EngineResource");
    }

    /**
     * Builds a key from the request inputs, then serves the request from memory or hands it to
     * startNewJob. On a memory hit the callback runs on the calling thread and null is returned,
     * so a null result means the callback has already been delivered; otherwise the returned
     * holder pairs the callback with its job.
     */
    public final TaggedDataHolder load(ImageLoadContext glideContext, Object model, SignatureKey signature, int width, int height, Class resourceClass, Class transcodeClass, LoadPriority priority, DiskCachePolicy diskCacheStrategy, TransformationMap transformations, boolean isTransformationRequired, boolean isScaleOnlyOrNoTransform, LoadOptions options, boolean isMemoryCacheable, boolean useUnlimitedSourceExecutorPool, ResourceReadyCallback cb, Executor executor) {
        long start;
        if (loggable) {
            int marker = TimingLog.baseline;
            start = SystemClock.elapsedRealtimeNanos();
        } else {
            start = 0L;
        }
        this.keyFactory.getClass();
        ResourceKey key = new ResourceKey(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
        CountedResource active;
        // Serve from active or cached resources before starting a new job.
        synchronized (this) {
            CountedResource memory = this.loadFromActiveResources(key, isMemoryCacheable, start);
            if (memory == null) {
                return this.startNewJob(glideContext, model, signature, width, height, resourceClass, transcodeClass, priority, diskCacheStrategy, transformations, isTransformationRequired, isScaleOnlyOrNoTransform, options, isMemoryCacheable, useUnlimitedSourceExecutorPool, cb, executor, key, start);
            } else {
                active = memory;
            }
        }

        // The callback is invoked after the engine monitor is released, so it never runs while
        // that lock is held.
        cb.onResourceReady(active, 5, false);
        return null;
    }

    /**
     * Takes the entry out of the memory cache and adjusts the cache's size total. A plain resource
     * is wrapped in a new CountedResource built with the key and the engine. The result is
     * acquired and recorded as active, or null is returned on a miss. Because the entry is removed
     * rather than read, the resource ends up in the active map and not in both places.
     */
    public final CountedResource loadFromCache(ResourceKey key) {
        SizedLruCache cache = this.cache;
        CountedResource cached;
        Object removedResource;
        synchronized (cache) {
            CacheEntry removed = (CacheEntry) cache.entries.remove(key);
            cached = null;
            if (removed == null) {
                removedResource = null;
            } else {
                // Keeps the cache's running size equal to the total of the entries it still holds.
                cache.currentSize -= removed.size;
                removedResource = removed.value;
            }
        }
        RecyclableMessage resource = (RecyclableMessage) removedResource;
        if (resource != null) {
            if (resource instanceof CountedResource) {
                cached = (CountedResource) resource;
            } else {
                cached = new CountedResource(resource, true, true, key, this);
            }
        }

        if (cached != null) {
            // Acquired before activation, so the resource already counts this caller when it
            // becomes visible in the active map.
            cached.acquire();
            this.activeResources.activate(key, cached);
        }

        return cached;
    }

    /**
     * Returns an acquired resource for the key, looking first in the active map and then in the
     * memory cache, or null on a miss. A request that is not memory cacheable gets null at once
     * without either tier being consulted, so the caller starts a job for it.
     */
    public final CountedResource loadFromActiveResources(ResourceKey key, boolean isMemoryCacheable, long startTime) {
        if (!isMemoryCacheable) {
            return null;
        } else {
            DefaultEmptyView activeResources = this.activeResources;
            CountedResource active;
            synchronized (activeResources) {
                // The lookup runs under the active-resources lock, which onResourceReleased also
                // takes when it removes entries.
                ActiveResourceRef ref = (ActiveResourceRef) ((HashMap) activeResources.activeEngineResources).get(key);
                if (ref == null) {
                    active = null;
                } else {
                    active = (CountedResource) ref.get();
                    // The reference has been cleared but its map entry remains; cleaning it up
                    // stops the stale key from matching again.
                    if (active == null) {
                        activeResources.cleanupReference(ref);
                    }
                }
            }

            if (active != null) {
                active.acquire();
            }

            if (active != null) {
                if (loggable) {
                    int marker = TimingLog.baseline;
                    SystemClock.elapsedRealtimeNanos();
                    Objects.toString(key);
                }

                return active;
            } else {
                CountedResource fromCache = this.loadFromCache(key);
                if (fromCache != null) {
                    if (loggable) {
                        int marker = TimingLog.baseline;
                        SystemClock.elapsedRealtimeNanos();
                        Objects.toString(key);
                    }

                    return fromCache;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Runs under the engine monitor when a job ends. A cacheable result is published to the active
     * map, and a null resource skips that step. The registry entry is then removed only if it
     * still maps to this job, so a newer job registered under the same key stays in place.
     */
    public final synchronized void removeJob(LoadJob engineJob, ResourceKey key, CountedResource resource) {
        if (resource != null && resource.cacheable) {
            this.activeResources.activate(key, resource);
        }

        JobRegistry jobs = this.jobs;
        jobs.getClass();
        Objects.requireNonNull(engineJob);
        HashMap map = jobs.jobMap;
        if (engineJob.equals(map.get(key))) {
            map.remove(key);
        }
    }

    /**
     * Removes the key's entry from the active map and clears that reference. It then puts a
     * cacheable resource into the memory cache under the same key, where loadFromCache can find it
     * later, and hands any other resource to the releaser for recycling.
     */
    public final void onResourceReleased(ResourceKey key, CountedResource resource) {
        DefaultEmptyView activeResources = this.activeResources;
        synchronized (activeResources) {
            ActiveResourceRef removedRef = (ActiveResourceRef) ((HashMap) activeResources.activeEngineResources).remove(key);
            if (removedRef != null) {
                // Clears both the stored resource field and the reference itself before the ref is
                // dropped.
                removedRef.resource = null;
                removedRef.clear();
            }
        }

        if (resource.cacheable) {
            RecyclableMessage evicted = (RecyclableMessage) this.cache.put(key, resource);
        } else {
            this.resourceReleaser.recycle(resource, false);
        }

    }

    /**
     * The caller must hold the engine monitor, because the job map is read and written here
     * without its own synchronization. If a job for the key is already running, the callback joins
     * it. Otherwise a pooled LoadJob and a pooled DecodeJob are configured, registered under the
     * key, and started.
     */
    public final TaggedDataHolder startNewJob(ImageLoadContext glideContext, Object model, SignatureKey signature, int width, int height, Class resourceClass, Class transcodeClass, LoadPriority priority, DiskCachePolicy diskCacheStrategy, TransformationMap transformations, boolean isTransformationRequired, boolean isScaleOnlyOrNoTransform, LoadOptions options, boolean isMemoryCacheable, boolean useUnlimitedSourceExecutorPool, ResourceReadyCallback cb, Executor executor, ResourceKey key, long startTime) {
        LoadJob current = (LoadJob) this.jobs.jobMap.get(key);
        if (current != null) {
            current.addCallback(cb, executor);
            if (loggable) {
                int marker = TimingLog.baseline;
                SystemClock.elapsedRealtimeNanos();
                Objects.toString(key);
            }

            return new TaggedDataHolder(this, cb, current);
        } else {
            LoadJob engineJob = (LoadJob) this.engineJobFactory.pool.acquire();
            // The pooled job's per-request fields are set under the job's own lock before the job
            // is shared.
            synchronized (engineJob) {
                engineJob.key = key;
                engineJob.memoryCacheable = isMemoryCacheable;
                engineJob.useUnlimitedPool = useUnlimitedSourceExecutorPool;
            }

            DecodeJobProvider decodeJobFactory = this.decodeJobFactory;
            DecodeJob decodeJob = (DecodeJob) decodeJobFactory.pool.acquire();
            // Each decode job gets the next value of an increasing counter, so jobs created later
            // have larger order values until the int wraps.
            int order = decodeJobFactory.creationOrder++;
            // The decode setup receives the full request, including the disk cache provider taken
            // from the decode job.
            DecodeSetup helper = decodeJob.a;
            helper.context = glideContext;
            helper.model = model;
            helper.signature = signature;
            helper.width = width;
            helper.height = height;
            helper.diskCachePolicy = diskCacheStrategy;
            helper.resourceClass = resourceClass;
            helper.diskCacheProvider = decodeJob.d;
            helper.transcodeClass = transcodeClass;
            helper.priority = priority;
            helper.options = options;
            helper.transformations = transformations;
            helper.transformationRequired = isTransformationRequired;
            helper.scaleOnlyOrNoTransform = isScaleOnlyOrNoTransform;
            decodeJob.h = glideContext;
            decodeJob.i = signature;
            decodeJob.j = priority;
            decodeJob.k = key;
            decodeJob.l = width;
            decodeJob.m = height;
            decodeJob.n = diskCacheStrategy;
            decodeJob.o = options;
            decodeJob.p = engineJob;
            decodeJob.q = order;
            decodeJob.C = 1;
            decodeJob.r = model;
            JobRegistry jobs = this.jobs;
            jobs.getClass();
            // Registered before the callback is attached and the job starts, so any later request
            // for this key finds the job and joins it.
            jobs.jobMap.put(key, engineJob);
            engineJob.addCallback(cb, executor);
            engineJob.start(decodeJob);
            if (loggable) {
                int marker = TimingLog.baseline;
                SystemClock.elapsedRealtimeNanos();
                Objects.toString(key);
            }

            return new TaggedDataHolder(this, cb, engineJob);
        }
    }
}
