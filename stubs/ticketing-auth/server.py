#!/usr/bin/env python3
"""Stand-in for the ticketing sign-in server (not the real service): SDK configuration, external-token
exchange, the sign-in screens' token calls (Modern Accounts code exchange, Federated e-mail/password
sign-in, SportXR code exchange under /<sportXRClientName>/) and member details, for the accounts in the
data file it is given.

usage: server.py DATA.json [PORT]   (PORT 0 or absent: a free port; the port is printed on the first line)

DATA.json: {"configurations": {API_KEY: {configuration fields}},
            "accounts": [{"externalToken": ..., "authorizationCode": ..., "email": ..., "password": ...,
                          "tokenLifetimeSeconds": N, "host": {member fields}, "archtics": {member fields},
                          "mfx": {} (signs in on the MFX sign-in page)}]}
Tokens are random, valid for the account's tokenLifetimeSeconds; expiresAt is epoch milliseconds for the
external exchange and the lifetime in seconds for the sign-in screens' calls.
"""
import json
import secrets
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

data = json.load(open(sys.argv[1]))
issued = {}  # access token -> (account, back end, expiry in ms)
lock = threading.Lock()


def now_ms():
    return int(time.time() * 1000)


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body):
        raw = json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def error(self, code, message):
        self.reply(code, {'responseCode': code, 'message': message})

    def do_GET(self):
        url = urlparse(self.path)
        if url.path == '/configuration':
            config = data.get('configurations', {}).get(self.headers.get('X-API-Key', ''))
            return self.reply(200, config) if config is not None else self.error(403, 'Unknown API key')
        for backend, header in (('host', 'Access-Token-Host'), ('archtics', 'Access-Token-Archtics')):
            if url.path == '/member/' + backend:
                with lock:
                    entry = issued.get(self.headers.get(header, ''))
                if entry is None or entry[1] != backend or entry[2] <= now_ms():
                    return self.error(401, 'Invalid or expired token')
                return self.reply(200, entry[0].get(backend, {}))
        self.error(404, 'Not found')

    def do_POST(self):
        url = urlparse(self.path)
        body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
        if url.path == '/auth/external/exchange':
            api_key = parse_qs(url.query).get('apikey', [''])[0]
            if api_key not in data.get('configurations', {}):
                return self.error(403, 'Unknown API key')
            account = next((a for a in data.get('accounts', [])
                            if a.get('externalToken') == body.get('externalToken')), None)
            if account is None:
                return self.error(404, 'The user is not found')
            expires = now_ms() + int(account.get('tokenLifetimeSeconds', 3600)) * 1000
            answer = {}
            for backend in ('archtics', 'host'):
                token = {}
                if backend in account:
                    access = secrets.token_urlsafe(24)
                    with lock:
                        issued[access] = (account, backend, expires)
                    token = {'accessToken': access, 'expiresAt': expires}
                    if backend == 'archtics':
                        token['idToken'] = secrets.token_urlsafe(16)
                answer[backend] = token
            return self.reply(200, answer)
        config = data.get('configurations', {}).get(self.headers.get('X-API-Key', ''))
        if url.path == '/modernaccounts/token':
            if config is None:
                return self.error(403, 'Unknown API key')
            backend = body.get('type', '').lower()
            if self.headers.get('x-tmx-client-id') != config.get(backend + 'ClientId') or \
                    not body.get('redirectUri', '').startswith(config.get('redirectScheme', '') + '://'):
                return self.error(400, 'Invalid client or redirect')
            account = self.account('authorizationCode', body.get('code'))
            if account is None or backend not in account:
                return self.error(400, 'Invalid authorization code')
            answer = {'archtics': {}, 'host': {}}
            wanted = [backend] + (['host'] if backend == 'archtics' and body.get('teamToHostExchange') else [])
            for name in wanted:
                if name in account:
                    answer[name] = {'accessToken': self.issue(account, name),
                                    'expiresAt': int(account.get('tokenLifetimeSeconds', 3600))}
            return self.reply(200, answer)
        if url.path == '/federated/login':
            if config is None:
                return self.error(403, 'Unknown API key')
            account = self.account('email', body.get('email'))
            if account is None or account.get('password') != body.get('password'):
                return self.error(401, 'Wrong e-mail or password')
            return self.reply(200, {'access_token': self.issue(account, 'archtics'),
                                    'refresh_token': secrets.token_urlsafe(16),
                                    'expires_in': int(account.get('tokenLifetimeSeconds', 3600))})
        parts = url.path.strip('/').split('/')
        if len(parts) == 2 and parts[1] == 'token' and \
                any(c.get('sportXRClientName') == parts[0] for c in data.get('configurations', {}).values()):
            account = self.account('authorizationCode', body.get('code'))
            if account is None:
                return self.error(400, 'Invalid authorization code')
            return self.reply(200, {'accessToken': self.issue(account, 'sportxr'),
                                    'refreshToken': secrets.token_urlsafe(16),
                                    'expiresAt': int(account.get('tokenLifetimeSeconds', 3600))})
        self.error(404, 'Not found')

    @staticmethod
    def account(key, value):
        return next((a for a in data.get('accounts', []) if value is not None and a.get(key) == value), None)

    @staticmethod
    def issue(account, backend):
        access = secrets.token_urlsafe(24)
        with lock:
            issued[access] = (account, backend, now_ms() + int(account.get('tokenLifetimeSeconds', 3600)) * 1000)
        return access

    def log_message(self, *args):
        pass


server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[2]) if len(sys.argv) > 2 else 0), Handler)
print(server.server_address[1], flush=True)
server.serve_forever()
