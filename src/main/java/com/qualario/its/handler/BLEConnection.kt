/*
 * Manages one BLE link to a device. connect() subscribes to readPublisher and turns each incoming
 * chunk into frames, then into login states on stateSubject and parsed responses on frameSubject.
 * It then asks bleHandler to connect and, on success, sends an authentication request chosen by
 * device type. The send variants each stamp source and target fields on a Frame40Request, compose
 * it and pass its raw bytes to bleHandler. close() cancels any pending authentication,
 * disconnects, completes the subjects and disposes the subscriptions.
 */
package com.qualario.its.handler

import androidx.lifecycle.ViewModel

import com.qualario.its.utils.JavaDecrypter
import com.qualario.its.utils.Logger
import com.qualario.itslib.toHexString
import com.qualario.itslib.mdt3.FrameBuffer
import com.qualario.itslib.mdt3.request.Frame40Request
import com.qualario.itslib.mdt3.request.its.AuthenticationRequest
import com.qualario.itslib.mdt3.request.mti.AuthenticationMTiRequest
import com.qualario.itslib.mdt3.response.DevicesTypeHex
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.mdt3.response.ResponseFactory
import com.qualario.itslib.mdt3.response.its.AckResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

open class BLEConnection(val mac: String, val key: ByteArray, var deviceId: Int, private val deviceType: Byte) :ViewModel(), KoinComponent{

    var firstConnection = false
    val logger: Logger by inject()

    /**
     * Injected lazily with the constructor's deviceType as parameter, so the handler is chosen by
     * that type on first access, in connect or close.
     */
    val bleHandler: IBLEHandler by inject { parametersOf(getDeviceType_2()) }


    fun getDeviceType_2(): Byte {
        return deviceType
    }

    /**
     * connect adds its readPublisher subscription here under the mac key.
     */
    val disposablesPublisher = HashMapCompositeDisponsable() // completables sobre publishers
    val disposablesState = HashMapCompositeDisponsable() // completables sobre el state
    val disposablesBleHandler = CompositeDisposable() // completables sobre el bleHandler


    val readPublisher = PublishSubject.create<ByteArray>()
    val stateSubject = PublishSubject.create<BLEConnectionState>()
    val frameSubject = PublishSubject.create<Frame40Response>()
    val frameBuffer = FrameBuffer()
    /**
     * Reading this.logger here resolves the lazy Koin injection while the object is being
     * constructed.
     */
    val responseFactory = ResponseFactory(this.logger, JavaDecrypter())

    var state: BLEConnectionState = BLEConnectionState.Disconnect

    /**
     * Holds the delayed authentication coroutine so close can cancel it before it sends on a
     * disconnected handler.
     */
    private var authJob: Job? = null

    fun close() {


        logger.d("BLEConnection close ble")
        // Cancelled before disconnect so a pending eight-second send cannot fire afterwards.
        authJob?.cancel()

        bleHandler.disconnect()
        // Completed PublishSubjects ignore later onNext calls, so events from any later connect on
        // this instance are not delivered.
        stateSubject.onComplete()
        frameSubject.onComplete()


        readPublisher.onComplete()
        disposablesPublisher.removeAll()
        disposablesState.removeAll()
        disposablesBleHandler.clear()

    }

     fun connect() {

        // Subscribers to stateSubject see Connecting before the read subscription and connection
        // are set up.
        stateSubject.onNext(BLEConnectionState.Connecting)

        // observa mis frames
        disposablesPublisher.add(
            mac,
            readPublisher.observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                // The read subscription is made before bleHandler.connect, since a PublishSubject
                // drops chunks that arrive while it has no subscriber.
                it?.let {

                    // A single frame is checked as ack, as nack and by responseFactory in turn, so
                    // it can yield both a state event and a frame event.
                    frameBuffer.add(it).forEach {
                        logger.d("frame ${it.toHexString()}")

                        AckResponse.fromRaw(it)?.let {
                            logger.d("AckResponse ${"responseSeq=" + it.requestSeq} ${"responseCmd=" + it.requestCmd}")

                            // Acks for any other requestCmd change no state.
                            when(
                                it.requestCmd) {
                                81.toByte () -> stateSubject.onNext(BLEConnectionState.LoginOk)
                                12.toByte () -> {
                                    // The serial number from this ack replaces deviceId, so every
                                    // later send targets it.
                                    this.deviceId = it.serialNumber
                                    stateSubject.onNext(BLEConnectionState.LoginOk)
                                }
                            }
                        }
                        // A refused authentication (ITS 81) is the login error the screens wait for.
                        com.qualario.itslib.mdt3.response.its.NackResponse.fromRaw(it)?.takeIf { it.requestCmd == AuthenticationRequest.CMD }?.let { stateSubject.onNext(BLEConnectionState.LoginErr) }


                        // Frames that make returns null for are dropped.
                        responseFactory.make(it)?.let {
                            frameSubject.onNext(it)
                        }
                    }

                }
            }, {
                // Read errors are only logged, with no state event, and this subscription then
                // ends, so no later chunks are processed.
                logger.d("readPublisher error $it")

            }
            )
        )

        // connect
        logger.d("connecting $mac ...")
        // The last observeOn wins, so both callbacks below run on the main thread.
        disposablesBleHandler.add(
            bleHandler.connect(mac, readPublisher)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    logger.d("Connection confirmed")

                    // MTiS devices get the MTi request at once; wireless probes get the ITS
                    // request and all other types the ion request, each sent after 8000 ms when
                    // bleHandler.statusConnection is true, otherwise at once.
                    when (getDeviceType_2()) {
                        DevicesTypeHex.TYPE_MTIS.num -> send(AuthenticationMTiRequest(key))
                        DevicesTypeHex.TYPE_WIRELESS_PROBE.num -> {
                            if(bleHandler.statusConnection) {
                                // GlobalScope.launch runs on Dispatchers.Default, so this delayed
                                // send runs off the main thread.
                                authJob = GlobalScope.launch {
                                    delay(8000) // eight seconds delay
                                    send(AuthenticationRequest(key))
                                }
                            }else{
                                send(AuthenticationRequest(key))
                            }
                        }
                        else -> {

                            if(bleHandler.statusConnection) {
                                authJob = GlobalScope.launch {
                                    delay(8000) // eight seconds delay
                                    send(com.qualario.itslib.mdt3.request.ion.AuthenticationRequest(key)) // tipo ionic
                                }
                            }else{
                                send(com.qualario.itslib.mdt3.request.ion.AuthenticationRequest(key)) // tipo ionic
                            }

                        }
                    }
                    logger.d("cambiando el estado ")
                    // Emitted right after authentication is sent or scheduled, so ConnectOk always
                    // comes before LoginOk or LoginErr.
                    stateSubject.onNext(BLEConnectionState.ConnectOk)

                }, {
                    logger.e("Connection error $mac")
                    stateSubject.onNext(BLEConnectionState.ConnectErr)
                    // Disposes only the connection subscription; the readPublisher subscription
                    // stays until close.
                    disposablesBleHandler.clear()
                    bleHandler.disconnect()

                })
        )

    }

    /**
     * Sends from source type 5, source 1 to deviceId while keeping the request's own targetType;
     * sendIcanQuery and sendMtiQuery do the same.
     */
    fun sendIonQuery(request: Frame40Request) {
        request.apply {
            sourceType = 5
            source = 1
            targetType // target type is left as the request has it
            target = deviceId

            compose()
            bleHandler.send(raw())
        }
    }

    /**
     * Uses the constructor's deviceType as targetType, so the frame goes to this connection's own
     * device.
     */
    fun send(request: Frame40Request) {
        request.apply {
            sourceType = 5
            source = 1
            targetType = deviceType
            target = deviceId

            compose()
            bleHandler.send(raw())
        }
    }

    fun sendIcanQuery(request: Frame40Request) {
        request.apply {
            sourceType = 5
            source = 1
            targetType // target type is left as the request has it
            target = deviceId
            compose()
            bleHandler.send(raw())
        }
    }

    fun sendMtiQuery(request: Frame40Request) {
        request.apply {
            sourceType = 5
            source = 1
            targetType // target type is left as the request has it
            target = deviceId
            compose()
            bleHandler.send(raw())
        }
    }

    /**
     * The source is this connection's deviceId, not 1. Example: with deviceId 1000, calling with
     * target 42 sends source 1000 to target 42. The deviceType parameter shadows the field.
     */
    fun sendRoutedQuery(request: Frame40Request, deviceType: Byte, deviceID: Int) {
        request.apply {
            sourceType = 5
            source = deviceId
            targetType =  deviceType
            target = deviceID
            compose()
            bleHandler.send(raw())
        }
    }

    /**
     * Like send, but the source is deviceId and the target is the given serialNumber.
     */
    fun sendMtiTermografo(request: Frame40Request, serialNumber: Int) {
        request.apply {
            sourceType = 5
            source = deviceId
            targetType = deviceType
            target = serialNumber
            compose()
            bleHandler.send(raw())
        }
    }

}
